package app.host

/** A component that hosts callbacks (the owner handed to HostCallback). */
interface HostComponent
