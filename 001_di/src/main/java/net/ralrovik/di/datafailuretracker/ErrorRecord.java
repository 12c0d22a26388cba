/*
 * Serializable value for one failure: job name, batch id, input, error type, mode and timestamp.
 * FailureTracker.track copies these into constant columns on the failed rows.
 */
package net.ralrovik.di.datafailuretracker;

import java.io.Serializable;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

/**
 * Lombok's generated constructor takes only job name, batch id and input, and throws
 * NullPointerException on a null. exception must be set before track, since track calls getError
 * on it.
 */
@RequiredArgsConstructor
public class ErrorRecord implements Serializable{
    private static final long serialVersionUID = 1L;
    private @NonNull String Job_name;
    private @NonNull String batchid;
    private @NonNull String input;
    private ErrorType exception;
    private String mode;
    private String date_time;

    public ErrorRecord(String jobName, String batchid, String input, ErrorType errorType, String mode, String date_time) {
        this.Job_name= jobName;
        this.batchid = batchid;
        this.input = input;
        this.exception = errorType;
        this.mode = mode;
        this.date_time = date_time;
    }
    
    public @NonNull String getJob_name() {
        return Job_name;
    }
    public void setJob_name(@NonNull String Job_name) {
        this.Job_name = Job_name;
    }
    public @NonNull String getBatchid() {
        return batchid;
    }
    public @NonNull String getInput() {
        return input;
    }
    public void setInput(@NonNull String input) {
        this.input = input;
    }
    public void setException(ErrorType exception) {
        this.exception = exception;
    }
    public ErrorType getException() {
        return exception;
    }
    public void setMode(String mode) {
        this.mode = mode;
    }
    public String getMode() {
        return mode;
    }
    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
    
    public String getDate_time() {
        return date_time;
    }
}
