/*
 * Carries the url that postEvent extends with an event_type parameter.
 */
package app.model;

// 数据类
public class ReportData {
    public String url;
}
