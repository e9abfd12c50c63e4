/*
 * Holds one shared flag that setModelConfig sets and isModelConfig reads. It stays false until
 * something sets it.
 */
package com.norrenia.core.common_components.teenager;

/** Whether the server offers teenager mode. */
public class DsTeenagerManager {
    private static final DsTeenagerManager INSTANCE = new DsTeenagerManager();
    private boolean modelConfig;

    public static DsTeenagerManager getInstance() {
        return INSTANCE;
    }

    public void setModelConfig(boolean enable) {
        modelConfig = enable;
    }

    public boolean isModelConfig() {
        return modelConfig;
    }
}
