package com.zalvatec.zalvatec.component.pick;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * The name doubles as the index field: getFieldIndexBy() returns it and setFieldIndexBy() overwrites it.
 * setFieldPinyinIndexBy and setPinyin write the pinyin that search prefix-matches.
 */
public class CityItem implements IndexableEntity {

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
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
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
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
