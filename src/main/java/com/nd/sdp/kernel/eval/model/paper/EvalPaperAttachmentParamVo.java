package com.nd.sdp.kernel.eval.model.paper;

import java.io.Serializable;

/**
 * An attachment of a paper's part or module, as the paper service sends it.
 */
public class EvalPaperAttachmentParamVo implements Serializable {
}
