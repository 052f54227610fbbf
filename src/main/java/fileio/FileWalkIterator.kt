/*
 * Walks a file tree lazily through a stack of walk states. The top state gives the next entry. A
 * subdirectory pushes a new state, and an exhausted state is popped. Each directory is emitted by
 * its own state, so TopDownState or BottomUpState decides where it falls among its children.
 */
package fileio

import io.util.BottomUpState
import io.util.FileWalkState
import io.util.TopDownState
import java.io.File

/**
 * Walks the tree under [start]: each directory before its children when [topDown], after them
 * otherwise. A start that is a plain file gives just that file.
 */
internal class FileWalkIterator(start: File, private val topDown: Boolean) : AbstractIterator<File>() {
    /**
     * The last state is the directory being read now.
     */
    private val states = ArrayDeque<FileWalkState>()

    init {
        if (start.isDirectory) {
            states.addLast(directoryState(start))
        } else if (start.exists()) {
            states.addLast(SingleFileState(start))
        }
    }

    private fun directoryState(dir: File): FileWalkState =
        if (topDown) TopDownState(this, dir) else BottomUpState(this, dir)

    override fun computeNext() {
        while (true) {
            // An empty stack ends the walk. A start that neither exists nor is a directory leaves
            // the stack empty, so no file is given.
            val state = states.lastOrNull()
            if (state == null) {
                done()
                return
            }
            val file = state.nextFile()
            if (file == null) {
                states.removeLast()
            } else if (file == state.root || !file.isDirectory) {
                setNext(file)
                return
            } else {
                states.addLast(directoryState(file))
            }
        }
    }

    private class SingleFileState(file: File) : FileWalkState(file) {
        private var visited = false

        override fun nextFile(): File? {
            if (visited) return null
            visited = true
            return root
        }
    }
}
