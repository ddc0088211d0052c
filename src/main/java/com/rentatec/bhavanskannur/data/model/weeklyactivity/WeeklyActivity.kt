/*
 * Plain holder of five non-null strings describing one weekly activity entry.
 */
package com.rentatec.bhavanskannur.data.model.weeklyactivity

class WeeklyActivity (
        val concept_presented: String,
        val suggested_home_task: String,
        val issuedby: String,
        val issuedon: String,
        val todate: String
)
