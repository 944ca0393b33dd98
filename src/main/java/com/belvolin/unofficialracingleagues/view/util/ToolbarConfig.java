/*
 * Carries the title shown in a fragment's toolbar, built through the nested Builder.
 */
package com.belvolin.unofficialracingleagues.view.util;

public class ToolbarConfig {

    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "toolbarConfig{" +
                ", title='" + title + '\'' +
                '}';
    }

    public static class Builder {

        /**
         * create returns this same instance each time, so a later setTitle on the builder also
         * changes configs already returned.
         */
        private final ToolbarConfig model = new ToolbarConfig();

        public Builder setTitle(String title) {
            model.title = title;
            return this;
        }

        public ToolbarConfig create() {
            return model;
        }
    }
}
