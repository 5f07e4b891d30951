package com.zalvatec.zalvatec.entity;

import java.util.List;

/**
 * One province of the "province.json" asset:
 * {"name": "广东省", "city": [{"name": "广州市", "area": ["天河区", ...]}, ...]}.
 * The province name is what the options picker shows.
 */
public class JsonBean {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
