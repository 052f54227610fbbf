package app.filter

/** The sortable list of imported and custom-category filters (FilterSortFragment's adapter). */
typealias FilterSortAdapter = ImportedFilterAdapter
