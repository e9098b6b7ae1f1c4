package com.nd.apf.update.version.interfaces;

import com.nd.apf.update.version.PatchInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The latest version that the update server offers: the full package and, where there is one, a patch from the
 * installed package. Serializable so that it travels in intents.
 */
public interface IVersionInfo extends Serializable {
    String getVersionCode();

    String getVersionName();

    String getVersionDescribe();

    String getDownloadUrl();

    boolean isForceUpdate();

    /** MD5 of the full package. */
    String getChecksum();

    List<PatchInfo> getPatchList();

    String getPatchDownloadUrl();

    /** MD5 of the patch file. */
    String getPatchChecksum();

    /** MD5 of the installed package that the patch applies to. */
    String getPatchOriginChecksum();
}
