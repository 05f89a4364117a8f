package com.tellenix.func.testpaper;

/**
 * Posted on EventBus. The history fragment reloads on any instance, whatever its name.
 */
class TestPaperEvent {
    private String name;

    public TestPaperEvent setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }
}
