package com.nd.sdp.eval.exam.model;

import java.io.Serializable;

/**
 * Who may see the exam, as the server sends it.
 */
public class VisibleConfig implements Serializable {
}
