/*
 * Static lookup from integer POS type codes to display names, filled once in the static
 * initializer. The three companion fields all point at the same Companion, which only forwards
 * getTypeNames.
 */
package app.staticdata;

import java.util.HashMap;

/**
 * desc : Pos机类型名称
 */
public final class PosTypeNames {

    public static final Companion companion = new Companion();
    public static final Companion Companion = companion;
    public static final Companion defaultTypeNames = companion;
    public static HashMap<Integer, String> typeNames = new HashMap<>();

    public static final HashMap getTypeNames() {
        return PosTypeNames.typeNames;
    }

    static {
        // Code 0 maps to an empty name, while a code absent from the map, such as 1, gives null
        // from get.
        PosTypeNames.typeNames.put(0, "");
        PosTypeNames.typeNames.put(5, "迅POS");
        PosTypeNames.typeNames.put(10, "示例MPOS");
        PosTypeNames.typeNames.put(20, "示例大POS");
        PosTypeNames.typeNames.put(15, "青春版MPOS");
        PosTypeNames.typeNames.put(201, "示例电签POS");
        PosTypeNames.typeNames.put(25, "示例超级MPOS");
    }

    public static final class Companion {

        public final HashMap<Integer, String> getTypeNames() {
            return PosTypeNames.getTypeNames();
        }

        private Companion() {
        }

    }

}
