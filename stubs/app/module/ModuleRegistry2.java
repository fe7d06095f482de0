// Stand-in for the Huawei module framework's module registry (HMF, a vendor SDK absent from the
// tree, imported here as app.module.ModuleRegistry2): modules by name; a name nothing registered
// is a module with nothing to load.
package app.module;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleRegistry2 {
    public interface Module {
        void load();
    }

    private static final ModuleRegistry2 INSTANCE = new ModuleRegistry2();

    private static final Module EMPTY = () -> { };

    private final Map<String, Module> modules = new ConcurrentHashMap<>();

    public static ModuleRegistry2 getInstance() {
        return INSTANCE;
    }

    public void register(String name, Module module) {
        modules.put(name, module);
    }

    public Module lookup(String name) {
        Module module = name == null ? null : modules.get(name);
        return module == null ? EMPTY : module;
    }
}
