// Stand-in for the MoEngage core SDK's job parameters: a scheduled job and who releases it.
package com.moengage.core.internal.model;

import android.app.job.JobParameters;

import com.moengage.core.internal.listeners.OnJobCompleteListener;

public class MoEJobParameters {

    public final JobParameters jobParameters;
    public final OnJobCompleteListener jobCompleteListener;
    public boolean isRescheduleRequired;

    public MoEJobParameters(JobParameters jobParameters, OnJobCompleteListener jobCompleteListener) {
        this.jobParameters = jobParameters;
        this.jobCompleteListener = jobCompleteListener;
    }
}
