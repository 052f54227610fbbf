package gallery

/**
 * Finds the source view (the grid's thumbnail) for a media position, so the preview can grow from
 * it and shrink back into it after paging.
 */
class SrcViewUpdater(val provider: (Int) -> Any?)
