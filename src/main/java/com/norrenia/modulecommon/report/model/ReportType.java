package com.norrenia.modulecommon.report.model;

/** What a report is about. */
public enum ReportType {
    cms_content
}
