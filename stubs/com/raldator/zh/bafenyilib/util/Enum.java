// Stand-in for the maker's SDK enums (the maker's, not fetched).
package com.raldator.zh.bafenyilib.util;

public class Enum {
    public enum ShowUpdateType {
        ShowUpdateTypeNone,
        ShowUpdateTypeUpdate
    }

    public enum UrlType {
        UrlTypeUserAgreement,
        UrlTypePrivacy
    }
}
