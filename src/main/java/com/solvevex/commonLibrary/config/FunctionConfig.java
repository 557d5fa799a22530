/*
 * One switch entry as Gson fills it from the config JSON, with fields matched by name; ordering by
 * ascending id lets AppSwitch sort a list so that id n lands at index n - 1.
 */
package com.solvevex.commonLibrary.config;

import java.util.List;

public class FunctionConfig implements Comparable<FunctionConfig> {

    private int id;
    private int funSwitch;
    private int level;

    private List<Integer> channel;

    public int getId() {
        return id;
    }

    public int getFunSwitch() {
        return funSwitch;
    }

    public int getLevel() {
        return level;
    }

    public List<Integer> getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "FunctionConfig{" +
                "id=" + id +
                ", funSwitch=" + funSwitch +
                ", level=" + level +
                '}';
    }

    @Override
    public int compareTo(FunctionConfig o) {
        return this.getId() - o.getId();
    }
}
