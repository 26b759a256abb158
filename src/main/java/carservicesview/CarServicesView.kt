package carservicesview

import app.search.results.SearchResultsView

/**
 * The car-services hub as its presenter sees it: it is handed the user's saved cars.
 */
interface CarServicesView : SearchResultsView
