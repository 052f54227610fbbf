package filtercategory

/** The type of FilterCategoryListActivity's companion as Java names it (SwitchDispatcher 17). */
interface CategoryListCompanion
