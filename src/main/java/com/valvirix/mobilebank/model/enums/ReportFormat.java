/*
 * Describes the report file formats, each with a format name, a MIME type and a file extension.
 */
package com.valvirix.mobilebank.model.enums;

public enum ReportFormat {
    PDF("PDF", "application/pdf", "pdf"), EXCELL("XLSX", "application/vnd.ms-excel", "xlsx");

    private String reportFormat;
    private String dataType;
    private String extention;

    private ReportFormat(String reportFormat, String dataType, String extention) {
	this.reportFormat = reportFormat;
	this.dataType = dataType;
	this.extention = extention;
    }

    /**
     * Matches pdf or xlsx ignoring case and returns null for anything else; the argument must not
     * be null, because equalsIgnoreCase is called on it.
     */
    public static ReportFormat getReportType(String reportFormat) {
	if (reportFormat.equalsIgnoreCase("pdf"))
	    return PDF;
	else if (reportFormat.equalsIgnoreCase("xlsx"))
	    return EXCELL;
	else
	    return null;
    }

    public String getDataType() {
	return dataType;
    }

    public String getExtention() {
	return extention;
    }

    public String getReportFormat() {
	return reportFormat;
    }

    /**
     * Enum constants are single shared instances, so this setter and setReportFormat change the
     * value for every user of the constant for the rest of the process.
     */
    public void setDataType(String dataType) {
	this.dataType = dataType;
    }

    public void setReportFormat(String reportFormat) {
	this.reportFormat = reportFormat;
    }
}
