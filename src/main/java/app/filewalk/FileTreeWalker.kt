package app.filewalk

import java.io.File
import java.util.ArrayDeque

/**
 * Lazily walks the tree under root, always bottom-up: each file comes before its directory. A root
 * that is neither a directory nor a file yields nothing. If the listing gives a.txt before sub, a
 * root holding a.txt and sub/b.txt yields a.txt, b.txt, sub, then root.
 */
class FileTreeWalker(
    private val root: File
) : Sequence<File> {
    private val direction: FileWalkDirection = FileWalkDirection.BOTTOM_UP
    /**
     * At Int.MAX_VALUE the depth check in gotoNext never stops a descent.
     */
    private val maxDepth: Int = Int.MAX_VALUE

    /*
     * The walk is lazy: a stack holds the states of the directories on the way
     * to the current file, and each step asks the top state for its next file.
     */

    override fun iterator(): Iterator<File> = FileTreeIterator()

    private abstract class WalkState(val root: File) {
        /** Calculates next file */
        abstract fun step(): File?
    }

    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    /**
     * Each iterator() call starts a fresh walk with its own stack.
     */
    private inner class FileTreeIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<WalkState>()

        init {
            when {
                root.isDirectory -> stack.push(createDirectoryState(root))
                root.isFile      -> stack.push(SingleFileState(root))
                else             -> done()
            }
        }

        private fun createDirectoryState(root: File): DirectoryState = when (direction) {
            FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(root)
            FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(root)
        }

        private tailrec fun gotoNext(): File? {
            // Nothing left to visit
            val state = stack.peek() ?: return null

            // Take next file from the top entry
            val file = state.step()
            if (file == null) {
                // There is no more files in the entry, so remove it
                stack.pop()
                // tailrec turns this into a loop, so runs of exhausted states don't deepen the
                // call stack.
                return gotoNext()
            }
            // The entry's own root, plain files and too deep directories are returned as they are
            if (file == state.root || !file.isDirectory || stack.size >= maxDepth) {
                // A state's own root is returned rather than pushed again; pushing it would walk
                // the same directory forever.
                return file
            }
            // Push next subdirectory on top of the stack
            stack.push(createDirectoryState(file))
            // Nothing is returned yet; the new top state supplies the next file.
            return gotoNext()
        }

        /**
         * An empty stack ends the sequence for good.
         */
        override fun computeNext() {
            val file = gotoNext()
            if (file != null) setNext(file)
            else done()
        }

        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            /** Indicates that rootDir is processed */
            private var rootVisited = false
            /** List of files for iteration, or null if it wasn't initialized yet */
            private var files: Array<File>? = null
            /** Index of current processing file */
            private var index = 0
            /** Indicates that the directory could not be listed */
            private var failed = false

            override fun step(): File? {
                // Read contents once, before the children are visited
                if (!failed && files == null) {
                    // listFiles() returns null when the directory can't be listed.
                    files = root.listFiles()
                    if (files == null) {
                        // failed stops further listing attempts; the directory itself is still
                        // yielded below.
                        failed = true
                    }
                }
                // Children are returned first
                if (files != null && index < files!!.size) {
                    // Children come in listFiles() order, which is not sorted.
                    return files!![index++]
                }
                // Root is visited after all its children
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }
                return null
            }
        }

        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            /** Indicates that rootDir is processed */
            private var rootVisited = false

            override fun step(): File? {
                // First visit root
                if (!rootVisited) {
                    rootVisited = true
                    return root
                } else if (files == null || index < files!!.size) {
                    // An unlistable or empty directory yields only its root.
                    if (files == null) {
                        // Read contents if we visit directory first time
                        files = root.listFiles()

                        // If directory is empty, listFiles() returns empty array
                        if (files == null || files!!.isEmpty()) return null
                    }

                    // Next child in the directory is returned
                    return files!![index++]
                }
                return null
            }

            /** Index of current processing file */
            private var index = 0
            /** List of files for iteration, or null if it wasn't initialized yet */
            private var files: Array<File>? = null
        }

        /**
         * Yields the single root file exactly once, then ends.
         */
        private inner class SingleFileState(rootFile: File) : WalkState(rootFile) {
            private var wasVisited = false
            override fun step(): File? {
                return if (!wasVisited) {
                    wasVisited = true
                    root
                } else null
            }
        }
    }
}

@Suppress("EnumEntryName")
enum class FileWalkDirection {
    /** Depth-first enumeration. Directory is traversed before all its files and subdirectories. */
    TOP_DOWN,

    /** Depth-first enumeration. Full subtree of the directory is traversed before the directory itself. */
    BOTTOM_UP;
}
