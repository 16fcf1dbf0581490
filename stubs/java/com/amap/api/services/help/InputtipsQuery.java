// Stand-in for the AMap search SDK's InputtipsQuery: the typed keyword, a city and a POI type filter.
package com.amap.api.services.help;

public class InputtipsQuery {

    private final String keyword;
    private final String city;
    private String type;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    String getKeyword() {
        return keyword;
    }

    String getCity() {
        return city;
    }

    String getType() {
        return type;
    }

    boolean isCityLimit() {
        return cityLimit;
    }
}
