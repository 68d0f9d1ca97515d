package base

/** The type every repository shares, so that one view-model factory can take any of them. */
abstract class Repository
