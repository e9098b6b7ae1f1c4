package com.nd.sdp.eval.exam.model;

import java.io.Serializable;

/**
 * The user's answer of a question within an exam's answer and question pair, as the server sends it.
 */
public class UserAnswerInfo implements Serializable {
}
