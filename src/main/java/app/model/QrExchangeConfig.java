/*
 * Pairs a QrExchangeType with a name and a map of string parameters. The map is stored as given,
 * and the type may be any enum value, including UNDEFINED.
 */
package app.model;

import java.util.Map;

public class QrExchangeConfig {
    private QrExchangeType type;
    private Map<String, String> params;
    private String name;

    public QrExchangeType getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getName() {
        return name;
    }

    public void setType(QrExchangeType type) {
        this.type = type;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setName(String name) {
        this.name = name;
    }
}
