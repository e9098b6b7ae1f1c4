/*
 * Shared singleton of the assessments manager, built with a null appId.
 */
package com.nd.xst.interact.sdk.assessments

object AssessmentsManager : AssessmentsManagerImpl(null)
