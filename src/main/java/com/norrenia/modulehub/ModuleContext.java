package com.norrenia.modulehub;

import java.util.HashMap;
import java.util.Map;

/** Where modules register the services they give and find the services of the others. */
public class ModuleContext {
    private static final ModuleContext INSTANCE = new ModuleContext();
    private final Map<Class<?>, Object> services = new HashMap<>();

    public static ModuleContext getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getServiceInstanceByType(Class<T> type) {
        return type.cast(services.get(type));
    }
}
