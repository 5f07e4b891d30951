package com.zalvatec.zalvatec.component.pick;

import me.yokeyword.indexablerv.e;

/**
 * The name doubles as the index field: d() returns it and c() overwrites it. d(String) and
 * setPinyin write the pinyin that search prefix-matches.
 */
public class CityItem implements e {

    private long id;
    private String name;
    private String pinyin;

    public CityItem(){

    }

    public CityItem(String name){
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String d() {
        return name;
    }

    @Override
    public void c(String indexField) {
        this.name = indexField;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public void d(String pinyin) {
        this.pinyin = pinyin;
    }
}
