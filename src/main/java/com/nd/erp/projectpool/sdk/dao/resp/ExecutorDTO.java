/*
 * Pairs an executor BelongToDTO with a real_executor UserDTO under snake_case JSON names.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ExecutorDTO implements Serializable {

    @JsonProperty("executor")
    private BelongToDTO executor;

    @JsonProperty("real_executor")
    private UserDTO real_executor;

    /**
     * On first read with nothing set, creates and stores an empty BelongToDTO, so this never
     * returns null and callers can chain into the result; the read therefore changes the object's
     * state.
     */
    public BelongToDTO getExecutor() {
        if(executor == null){
            executor = new BelongToDTO();
        }
        return executor;
    }

    public void setExecutor(BelongToDTO executor) {
        this.executor = executor;
    }

    /**
     * Same lazy default as getExecutor, but with an empty UserDTO.
     */
    public UserDTO getReal_executor() {
        if(real_executor == null){
            real_executor = new UserDTO();
        }
        return real_executor;
    }

    public void setReal_executor(UserDTO real_executor) {
        this.real_executor = real_executor;
    }
}
