package paging

/**
 * One item of a paged value list.
 */
class PagedItem
