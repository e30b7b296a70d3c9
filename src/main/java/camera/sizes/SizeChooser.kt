package camera.sizes

import camera.parameters.CameraSize
import kotlin.math.abs

class SizeChooser(val sizes: Array<CameraSize>) {

    // Smallest-area size at least as wide and as high as the target; falls back to the first size
    fun chooseSmallestFit(target: CameraSize): CameraSize {
        sizes.sort()
        var result = sizes.first()
        var minArea = Int.MAX_VALUE
        for (candidate in sizes) {
            if (candidate.width >= target.width && candidate.height >= target.height && candidate.area < minArea) {
                minArea = candidate.area
                result = candidate
            }
        }
        return result
    }

    fun findClosestArea(area: Int): CameraSize {
        sizes.sort()
        return sizes.fold(sizes.first()) { acc, candidate -> if (abs(area - candidate.area) < abs(area - acc.area)) candidate else acc}
    }
}
