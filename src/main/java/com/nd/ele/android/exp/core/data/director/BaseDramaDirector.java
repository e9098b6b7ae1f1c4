package com.nd.ele.android.exp.core.data.director;

/**
 * The director of a player screen: a business (online exam, periodic exam, practice) gives its own,
 * whose class the player's configuration names.
 */
public abstract class BaseDramaDirector {

}
