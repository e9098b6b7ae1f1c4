// Stand-in for the maker's performance monitor (APM) diagnosis plugin (com.nd.sdp.plutodiagnose); the APM service is
// not rebuilt, so the plugin diagnoses nothing.
package com.nd.sdp.plutodiagnose;

public class ApmDiagnosePlugin {
}
