// A stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.Yaml;

/** The path "cellA.x" is the key x in the section cellA. */
public class FileConfiguration {
	/**
	 * Concrete here; in Bukkit, FileConfiguration is abstract and YamlConfiguration reads and
	 * writes the YAML.
	 */
	private Map<String, Object> root = new LinkedHashMap<String, Object>();

	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String path, boolean create) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && section != null; i++) {
			Object next = section.get(keys[i]);
			if (!(next instanceof Map) && create) {
				section.put(keys[i], next = new LinkedHashMap<String, Object>());
			}
			section = next instanceof Map ? (Map<String, Object>) next : null;
		}
		return section;
	}

	private Object get(String path) {
		Map<String, Object> section = section(path, false);
		return section == null ? null : section.get(path.substring(path.lastIndexOf('.') + 1));
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void set(String path, Object value) {
		Map<String, Object> section = section(path, value != null);
		if (section != null) {
			String key = path.substring(path.lastIndexOf('.') + 1);
			if (value == null) {
				section.remove(key);
			} else {
				section.put(key, value);
			}
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/**
	 * The deep flag is ignored, so only top-level keys come back, whereas Bukkit with deep true
	 * also lists nested paths such as cellA.x.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(root.keySet());
	}

	public void load(File file) throws IOException {
		try (Reader reader = new FileReader(file)) {
			Map<String, Object> loaded = new Yaml().load(reader);
			root = loaded == null ? new LinkedHashMap<String, Object>() : loaded;
		}
	}

	public void save(File file) throws IOException {
		try (Writer writer = new FileWriter(file)) {
			new Yaml().dump(root, writer);
		}
	}
}
