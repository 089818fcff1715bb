package com.velvovik.mediation;

/** One network entry of the mediation settings. */
public interface MediationData {
}
