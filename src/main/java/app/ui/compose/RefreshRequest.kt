package app.ui.compose

/** Asks ProfileViewModel to load the profile again from the store. */
class RefreshRequest
