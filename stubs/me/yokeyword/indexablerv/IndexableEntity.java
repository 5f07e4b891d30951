// Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): an entity listed under its index letter.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /** The text the entity is indexed (grouped and sorted) by. */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
