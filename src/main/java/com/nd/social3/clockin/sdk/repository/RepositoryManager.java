/*
 * Lazily builds one process-wide holder for the clock-in and token repositories, so every caller
 * of getRepository shares the two repository instances created in the private constructor.
 */
package com.nd.social3.clockin.sdk.repository;

import com.nd.social3.clockin.sdk.repository.clockin.ClockInRepository;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;
import com.nd.social3.clockin.sdk.repository.cs.IToken;
import com.nd.social3.clockin.sdk.repository.cs.TokenRepository;

public class RepositoryManager {

    /**
     * Volatile is what makes the double-checked locking in getRepository work: a thread that sees
     * a non-null value also sees the fields the constructor set.
     */
    private static volatile RepositoryManager repository;
    private IClockIn mIClockInRepository;
    private IToken mTokenRepository;

    private RepositoryManager() {
        mIClockInRepository = new ClockInRepository();
        mTokenRepository = new TokenRepository();
    }


    public static RepositoryManager getRepository() {
        if (repository == null) {
            synchronized (RepositoryManager.class) {
                if (repository == null) {
                    repository = new RepositoryManager();
                }
            }
        }
        return repository;
    }

    public IClockIn getClockInRepository() {
        return mIClockInRepository;
    }

    public IToken getTokenRepository() {
        return mTokenRepository;
    }
}
