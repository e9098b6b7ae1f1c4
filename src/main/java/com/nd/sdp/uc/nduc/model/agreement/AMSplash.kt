package com.nd.sdp.uc.nduc.model.agreement

import com.nd.sdp.uc.nduc.mld.MldController

/** The agreement dialog that the agreement page shows at start. */
class AMSplash(mldController: MldController?) : AgreementModule(mldController)
