package com.nd.sdp.uc.nduc.binding.vs

import android.graphics.drawable.Drawable

/**
 * One icon of a list of choices (further login modes, ways of resetting a password): its
 * picture, the mode that it stands for and the text under it.
 */
class IconInfo(val icon: Drawable?, val mode: String, val textId: Int)
