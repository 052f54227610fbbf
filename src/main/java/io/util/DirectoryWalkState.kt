package io.util

import java.io.File

/**
 * Walk state of a directory; its subclasses decide whether the directory comes before or after its
 * children.
 */
internal abstract class DirectoryWalkState(rootDir: File) : FileWalkState(rootDir)
