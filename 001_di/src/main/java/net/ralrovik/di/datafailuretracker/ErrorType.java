/*
 * Fixed set of data-quality failures, each paired with the message text that FailureTracker writes
 * into the exception column of error rows. The entries ending in PROCESS_ABORT carry messages
 * about a whole file stopped over a count past a threshold. The others carry messages about single
 * bad records.
 */
package net.ralrovik.di.datafailuretracker;

public enum ErrorType {
    
    INVALID_SSN("invalid ssn"), 
    /**
     * FailureTracker.track compares getError() with INVALID_RECORDTYPE's text, "Trailer record is
     * missing", so editing that message stops the placeholder row for empty input. Several abort
     * messages begin with a space, and that space reaches the output.
     */
    INVALID_CLIENT_ID("invalid client id"), INVALID_GROUP_ID3("invalid group id3"), INVALID_ZIPCODE(
            "Invalid zip code"), INVALID_PLACE_OF_TREATMENT("Invalid Place of Treatment"), INVALID_RELATION(
                    "Invalid Relation/Enrolled flag"), INVALID_ENROLLMENT(
                            "Dependent enrolled with employee not enrolled is invalid"), INVALID_DEMOGRAPHICS(
                                    "Missing Demographics"), INVALID_RESULT(
                                            "Result missing"), INVALID_SERVICEDATE_NULL(
                                                    "Missing Service date"), INVALID_SERVICEDATE(
                                                            "Future/old Service date"), INVALID_SERVICEDATE_PROCESS_ABORT(
                                                                    " Invalid/Missing Svc date record count is greater than threshold. File process aborted"), INVALID_NDC_PROCESS_ABORT(
                                                                            " Invalid/Missing NDC count is greater than threshold. File process aborted"), INVALID_CLAIM_STATUS_PROCESS_ABORT(
                                                                                    " Invalid claim status count is greater than threshold. File process aborted"), INVALID_CLAIM_STATUS(
                                                                                            "Invalid Claim status"), CHECKMATCHRATE_PROCESS_ABORT(
                                                                                                    " Unmatched record count is high.File process aborted"), INVALID_RECORDCOUNT("Invalid Trailer Record Count"), INVALID_PRODUCT_SERVICE_ID(
                                                                                                            "Invalid Product Service Id"), INVALID_NDC("Invalid NDC"), INVALID_NDC_NULL("Missing NDC"), INVALID_GROSS(
                                                                                                                    "Invalid Gross"), INVALID_RECORDTYPE("Trailer record is missing");
    
    /**
     * Returned by getError exactly as written, including case and leading spaces.
     */
    private final String error;

    private ErrorType(String error) {
        this.error = error;
    }

    public String getError() {
        return error;

    }
}
