package app.cart

/**
 * A checkable filter chip with a title, an optional count and a tag that tells which filter it
 * is. Made by [createCustomCartChip]; its [root] is the chip itself, so a chip found in its group
 * is this object.
 */
interface CustomCartChip : ChipItemView
