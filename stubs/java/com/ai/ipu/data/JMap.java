// Stand-in for the outside framework's data map type: a String-keyed map.
package com.ai.ipu.data;

import java.util.Map;

public interface JMap extends Map<String, Object> {
}
