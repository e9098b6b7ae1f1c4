package com.nd.sdp.uc.nduc.model.agreement

import com.nd.sdp.uc.nduc.mld.MldController

/** The agreement dialog of the pages that bind a personal account. */
class AMBindPersonAccount(mldController: MldController?) : AgreementModule(mldController)
