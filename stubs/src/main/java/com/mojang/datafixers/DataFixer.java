// Stand-in for DataFixerUpper's DataFixer: the server takes one; this host upgrades no old data.
package com.mojang.datafixers;

/**
 * No methods, unlike DataFixerUpper's DataFixer.
 */
public interface DataFixer {
}
