package filtermanager

/** The type of FilterManagerActivity's companion as Java names it (SwitchDispatcher 18). */
interface ManagerCompanion
