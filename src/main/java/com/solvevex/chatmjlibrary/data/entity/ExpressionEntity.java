/*
 * Holds one expression set in memory: an id, a type and a list of items, each item a name, an
 * image file path and a type built through its Builder. The setters and add methods return the
 * entity itself, so a whole set can be built in one chained expression. Items are only ever
 * appended through this class, never removed or replaced.
 */
package com.solvevex.chatmjlibrary.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一套表情：id、类型（1 大表情，2 小表情，3 gif）和表情图片列表。
 * The item list is stored as JSON in the local cache, so ExperssionItem keeps plain fields.
 */
public class ExpressionEntity {
    private int id;
    private int type;
    /**
     * Starts as an empty list, and the getter returns this same list rather than a copy, so
     * callers that change it change the entity.
     */
    private List<ExperssionItem> experssionItems = new ArrayList<>();

    public int getId() {
        return id;
    }

    public ExpressionEntity setId(int id) {
        this.id = id;
        return this;
    }

    public int getType() {
        return type;
    }

    public ExpressionEntity setType(int type) {
        this.type = type;
        return this;
    }

    public List<ExperssionItem> getExperssionItems() {
        return experssionItems;
    }

    public ExpressionEntity addExperssionItem(ExperssionItem item) {
        experssionItems.add(item);
        return this;
    }

    /**
     * Appends the given items in their order after any already present; a null list makes
     * ArrayList.addAll throw.
     */
    public ExpressionEntity addAllExperssionItem(List<ExperssionItem> items) {
        experssionItems.addAll(items);
        return this;
    }

    /**
     * 单个表情：名字（表情配置里的 id）和解压后的图片路径。
     */
    public static class ExperssionItem {
        private String name;
        private String filePath;
        private int type;

        /**
         * Items can only be made through Builder.build; any field not set on the builder stays
         * null or 0.
         */
        private ExperssionItem(Builder builder) {
            name = builder.name;
            filePath = builder.filePath;
            type = builder.type;
        }

        public String getName() {
            return name;
        }

        public String getFilePath() {
            return filePath;
        }

        public static final class Builder {
            private String name;
            private String filePath;
            private int type;

            public Builder name(String name) {
                this.name = name;
                return this;
            }

            public Builder filePath(String filePath) {
                this.filePath = filePath;
                return this;
            }

            public Builder type(int type) {
                this.type = type;
                return this;
            }

            public ExperssionItem build() {
                return new ExperssionItem(this);
            }
        }
    }
}
