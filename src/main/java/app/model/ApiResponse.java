/*
 * Gson fills these public fields from the monitor endpoint's JSON reply, and code 1000 is the only
 * value MonitorUtils treats as success.
 */
package app.model;

public class ApiResponse {
    public int code;
    public String message;
    public ReportData data;
}
