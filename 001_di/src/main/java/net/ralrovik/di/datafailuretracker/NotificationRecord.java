/*
 * Serializable holder whose account, batch id, job number and report type
 * NotifyStats.processNotification copies into a notification row. currentdate is stored here, but
 * that method stamps its own time instead.
 */
package net.ralrovik.di.datafailuretracker;

import java.io.Serializable;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

/**
 * Lombok's constructor takes account, batchid and jobnumber, in that order, and throws
 * NullPointerException on any null. currentdate and report_type start null.
 */
@RequiredArgsConstructor
public class NotificationRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private @NonNull String account;

    private @NonNull String batchid;
    private String currentdate;
    private @NonNull String jobnumber;
    private String report_type;

    public @NonNull String getAccount() {
        return account;
    }

    public void setAccount(@NonNull String account) {
        this.account = account;
    }

    public @NonNull String getBatchid() {
        return batchid;
    }

    public String getCurrentdate() {
        return currentdate;
    }

    public void setCurrentdate(final String currentdate) {
        this.currentdate = currentdate;
    }

    public void setJobnumber(@NonNull String jobnumber) {
        this.jobnumber = jobnumber;
    }

    public @NonNull String getJobnumber() {
        return jobnumber;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getReport_type() {
        return report_type;
    }

}
