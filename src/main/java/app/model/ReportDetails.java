/*
 * Report description with text parts (author, title, subtitle, summary, header, footer, notes,
 * sort order, filter text), int counters for columns, pages, rows and total rows, and the row
 * list. Each getter returns exactly what its setter stored. Nothing lays out pages or counts rows,
 * so the counters hold whatever callers supply.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable report. The FenteRa rows are serialized with it, so they must be
 * serializable.
 */
public class ReportDetails implements Serializable {
    private String author;
    private String title;
    private String subtitle;
    private String summary;
    private String header;
    private String footer;
    private int columnCount;
    private int pageCount;
    /**
     * rowCount and totalRows are separate fields with separate setters, and neither is updated
     * from rows.size(). A caller that sets rows must also set these if they are read later.
     */
    private int rowCount;
    private String notes;
    /**
     * sortOrder and filterText are opaque strings here; this class applies no sorting or filtering
     * to rows.
     */
    private String sortOrder;
    private String filterText;
    private int totalRows;
    /**
     * setRows keeps the given list by reference, and it is null until then. getRows returns that
     * same list, so rows added through it change this report.
     */
    private List<FenteRa> rows;

    public List<FenteRa> getRows() {
        return rows;
    }

    public void setWatermark(String watermark) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNotes() {
        return notes;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAuthor() {
        return author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setLegend(String legend) {
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getSummary() {
        return summary;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setPageBreak(int pageBreak) {
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }

    public String getFilterText() {
        return filterText;
    }

    public void setCaption(String caption) {
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setPrinterName(String printerName) {
    }

    public String getHeader() {
        return header;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setMargin(int margin) {
    }

    public void setRows(List<FenteRa> rows) {
        this.rows = rows;
    }

    public void setScale(int scale) {
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
